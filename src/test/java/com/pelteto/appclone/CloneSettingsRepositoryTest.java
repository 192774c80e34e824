package com.pelteto.appclone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloneSettingsRepositoryTest {
    @Test
    public void savesListsLoadsAndDeletesProfiles() {
        CloneSettingsRepository repository = new CloneSettingsRepository(RuntimeEnvironment.getApplication());
        CloneSettings work = new CloneSettings();
        work.badge = "W";
        work.rotationLock = CloneSettings.RotationLock.PORTRAIT;
        repository.saveCloneSettings("CUSTOM_Work", work);
        repository.saveCloneSettings("CUSTOM_Game", new CloneSettings());
        repository.saveCloneSettings("DEFAULT", new CloneSettings());

        assertEquals(Arrays.asList("CUSTOM_Game", "CUSTOM_Work"), new ArrayList<>(repository.listCloneSettings("CUSTOM_")));
        CloneSettings loaded = repository.loadCloneSettings("CUSTOM_Work");
        assertEquals("W", loaded.badge);
        assertEquals(CloneSettings.RotationLock.PORTRAIT, loaded.rotationLock);

        repository.saveCloneSettings("CUSTOM_Work", null);
        assertFalse(repository.hasCloneSettings("CUSTOM_Work"));
        assertTrue(repository.hasCloneSettings("DEFAULT"));
    }
}
