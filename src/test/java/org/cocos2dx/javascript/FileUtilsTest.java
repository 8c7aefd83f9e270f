/*
 * Checks FileUtils against missing assets, byte-for-byte copies and folder creation inside a
 * temporary folder.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void missingAssetReadsAsEmptyTextAndNoJson() {
        // A missing asset gives empty text and no JSON rather than an exception.
        assertEquals("", FileUtils.getInstance().readFile("missing.json"));
        assertNull(FileUtils.getInstance().readJsonFile("missing.json"));
    }

    @Test
    public void copyFileAndCreateFolder() throws Exception {
        File source = folder.newFile("save.dat");
        Files.write(source.toPath(), new byte[] {1, 2, 3});
        File copy = new File(folder.getRoot(), "copy.dat");
        assertTrue(FileUtils.getInstance().copyFile(source.getPath(), copy.getPath()));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
        // A source that does not exist makes copyFile return false.
        assertFalse(FileUtils.getInstance().copyFile(new File(folder.getRoot(), "none").getPath(), copy.getPath()));

        String saves = new File(folder.getRoot(), "saves").getPath();
        assertTrue(FileUtils.getInstance().createFolder(saves));
        // An existing folder still counts as success. A missing parent, or a path that is a file,
        // fails, so createFolder makes only one level.
        assertTrue(FileUtils.getInstance().createFolder(saves));
        assertFalse(FileUtils.getInstance().createFolder(new File(folder.getRoot(), "a/b").getPath()));
        assertFalse(FileUtils.getInstance().createFolder(source.getPath()));
    }
}
