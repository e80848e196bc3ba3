/*
 * Checks the shared reading pipeline through TFIDF. Only files directly in the folder with the
 * given suffix are read. Each file becomes a row of file name and text, and that text is tokenised
 * into lower-case words.
 */
package ac.uk.susx.jack.tag.data;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.Row;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AbstractDataReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();


    @Test
    public void readsSuffixedFilesOfTheFolderAndTokenises() throws Exception {
        File dir = tmp.getRoot();
        FileUtils.writeStringToFile(new File(dir, "a.txt"), "Hello World\nFOO");
        FileUtils.writeStringToFile(new File(dir, "b.txt"), "second");
        // c.md has the wrong suffix and d.txt sits in a subfolder, so neither may appear.
        FileUtils.writeStringToFile(new File(dir, "c.md"), "not read");
        FileUtils.writeStringToFile(new File(tmp.newFolder("sub"), "d.txt"), "not read");

        TFIDF reader = new TFIDF();
        DataFrame df = reader.tokenise(
                reader.basicDataFrame(reader.readData(dir, "txt"), TFIDF.basicSchema()), "document", "tokens");

        // A TreeMap sorts the rows by file name, because the frame's row order is not fixed.
        Map<String, Row> rows = new TreeMap<>();
        for (Row row : df.collectAsList()) {
            rows.put(row.getString(0), row);
        }
        assertEquals(Arrays.asList("a.txt", "b.txt"), Arrays.asList(rows.keySet().toArray()));
        assertEquals("Hello World\nFOO", rows.get("a.txt").getString(1));
        List<String> tokens = rows.get("a.txt").getList(2);
        // The newline splits tokens just as the space does, and capitals are lowered.
        assertEquals(Arrays.asList("hello", "world", "foo"), tokens);
    }

}
