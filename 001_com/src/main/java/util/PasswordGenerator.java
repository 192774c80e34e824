/*
 * Builds random passwords from the character classes enabled in an Options object, copying the
 * flags once at construction.
 */
package util;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class PasswordGenerator
{
    public static final class Options
    {
        public boolean useLowercase;
        public boolean useUppercase;
        public boolean useDigits;
        boolean useSymbols;
    }

    private boolean useLowercase;
    private boolean useUppercase;
    private boolean useDigits;
    private boolean useSymbols;

    private PasswordGenerator(Options options)
    {
        useLowercase = options.useLowercase;
        useUppercase = options.useUppercase;
        useDigits = options.useDigits;
        useSymbols = options.useSymbols;
    }

    public PasswordGenerator(Options options, byte unused)
    {
        this(options);
    }

    /**
     * Each position first picks one enabled class uniformly and then one character from it. A
     * class with fewer characters therefore gets each of its characters more often: with lowercase
     * and digits on, a given digit has a 1/20 chance per position, against 1/52 for a given
     * letter. With no class enabled and a positive size, nextInt(0) throws
     * IllegalArgumentException.
     */
    public final String generate(int size)
    {
        List<String> chars = new ArrayList<>(4);
        if (useLowercase)
        {
            chars.add("abcdefghijklmnopqrstuvwxyz");
        }
        if (useUppercase)
        {
            chars.add("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        }
        if (useDigits)
        {
            chars.add("0123456789");
        }
        if (useSymbols)
        {
            chars.add("!@#$%&*()_+-=[]|,./?><");
        }

        StringBuilder builder = new StringBuilder(16);

        Random random = new SecureRandom();
        for (int i = 0; i < size; i++)
        {
            String set = chars.get(random.nextInt(chars.size()));

            builder.append(set
                    .charAt(random.nextInt(set.length())));
        }

        return new String(builder);
    }
}
