/*
 * Checks the small utilities against worked examples: the db file round trip through FileUtil,
 * NullUtil's empty and number rules, and ComUtils' minute formatting.
 */
package com.qualaro.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void dbFileRoundTrip() {
        // The plugin directory does not exist yet, so readLog answers an empty list and clearFile
        // creates the directory and an empty file.
        String path = new File(folder.getRoot(), "plugin/qualaro_db").getPath();
        assertEquals(List.of(), FileUtil.readLog(path));
        FileUtil.clearFile(path);
        List.of("userName=", "pwd=a=b", "pwdOld=x", "allCodeTime=5").forEach(line -> FileUtil.writeLog(path, line));
        // Values split at the first '=', so pwd=a=b gives a=b and userName= gives an empty string.
        assertEquals(Map.of("userName", "", "pwd", "a=b", "pwdOld", "x", "allCodeTime", "5"), FileUtil.getDB(path));

        // Replacing pwd leaves pwdOld alone, and the absent lqtoken is not added because
        // addIfAbsent is false.
        FileUtil.modifyFileContextOneLine(path, "pwd", "", false);
        FileUtil.modifyFileContextOneLine(path, "lqtoken", "t1", false);
        assertEquals(List.of("userName=", "pwd=", "pwdOld=x", "allCodeTime=5"), FileUtil.readLog(path));

        // clearFile also truncates an existing file to no lines.
        FileUtil.clearFile(path);
        assertEquals(List.of(), FileUtil.readLog(path));
    }

    @Test
    public void nullAndNumberRules() {
        assertTrue(NullUtil.isNull(null));
        assertTrue(NullUtil.isNull("  "));
        assertTrue(NullUtil.isNull(new HashMap<>()));
        assertTrue(NullUtil.isNotNull("0"));
        // A map with one entry counts as present even though its value is empty.
        assertTrue(NullUtil.isNotNull(Map.of("k", "")));
        assertFalse(NullUtil.isNotNull(""));

        assertEquals(0, NullUtil.getLong(null));
        assertEquals(0, NullUtil.getLong(" "));
        assertEquals(42, NullUtil.getLong(" 42"));
        assertEquals(0, NullUtil.getInt(""));
        // getInt reads any object by its text, here an Integer.
        assertEquals(7, NullUtil.getInt(7));
        assertEquals(1200, NullUtil.getLong4E("1.2E3"));
        assertEquals(12, NullUtil.getLong4E("12.5"));
    }

    @Test
    public void minutesAsHoursAndMinutes() {
        assertEquals("0分钟", ComUtils.miniteToStrTime(0));
        assertEquals("59分钟", ComUtils.miniteToStrTime(59));
        // 60 is the first value shown with hours.
        assertEquals("1小时0分钟", ComUtils.miniteToStrTime(60));
        assertEquals("2小时5分钟", ComUtils.miniteToStrTime(125));
    }
}
