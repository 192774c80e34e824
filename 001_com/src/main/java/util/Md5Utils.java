package util;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.io.IOUtils;

public final class Md5Utils {
	public static byte[] md5(byte[] data) throws Throwable {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data);
			data = md.digest();
		}
		catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		return data;
	}
	
	public static byte[] md5(InputStream dataStream) throws Throwable {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[4096];
			for (int read;;) {
				read = dataStream.read(buf);
				if (read > 0) {
					md.update(buf, 0, read);
				}
				if (read == -1) {
					break;
				}
			}
			return md.digest();
		}
		catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		finally {
			IOUtils.closeQuietly(dataStream);
		}
	}
}
