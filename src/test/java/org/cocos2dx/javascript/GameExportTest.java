/*
 * Checks that quotes, backslashes, CR and LF in cloud names and data are escaped, so each argument
 * stays one string literal in the script the engine receives.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class GameExportTest extends AppTestBase {
    @Test
    public void cloudNamesAndDataStayOneStringLiteral() {
        GameExport.getInstance().jsCloudSaveDataResult("slot \"1\" \\ a", false);
        GameExport.getInstance().jsCloudLoadDataResult("slot", "say \"hi\"\\\r\n", false);
        assertEquals(Arrays.asList("appCloudSaveDataResult(\"slot \\\"1\\\" \\\\ a\", false);",
                "appCloudLoadDataResult(\"slot\", \"say \\\"hi\\\"\\\\\\r\\n\", false);"), scripts());
    }
}
