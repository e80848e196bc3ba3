/*
 * Runs KMeansRunner's main on a small corpus and parses its printed report. The training folder
 * holds three fruit and three metal documents with disjoint vocabularies, and each test folder
 * holds one kind. The test checks the centre listing and that each test folder lands wholly in one
 * cluster, different from the other folder's.
 */
package ac.uk.susx.jack.tag.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.beust.jcommander.ParameterException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KMeansRunnerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();


    @Test
    public void eachTestFolderFallsWhollyInItsOwnCluster() throws Exception {
        File train = tmp.newFolder("train");
        File fruit = tmp.newFolder("fruit");
        File metal = tmp.newFolder("metal");
        String[] fruits = {"apple banana cherry", "banana cherry grape", "apple grape cherry"};
        String[] metals = {"iron copper zinc", "copper zinc tin", "iron tin zinc"};
        for (int i = 0; i < 3; i++) {
            FileUtils.writeStringToFile(new File(train, "fruit" + i + ".txt"), fruits[i] + " " + fruits[i]);
            FileUtils.writeStringToFile(new File(train, "metal" + i + ".txt"), metals[i] + " " + metals[i]);
        }
        FileUtils.writeStringToFile(new File(fruit, "a.txt"), "apple banana grape apple banana");
        FileUtils.writeStringToFile(new File(fruit, "b.txt"), "cherry grape cherry grape apple");
        FileUtils.writeStringToFile(new File(metal, "a.txt"), "iron copper tin iron copper");
        FileUtils.writeStringToFile(new File(metal, "b.txt"), "zinc tin zinc tin iron");

        // Standard output is swapped for a buffer so the report can be parsed, and the finally
        // block restores it even if main throws.
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            KMeansRunner.main(new String[]{"-tr", train.getPath(), "-ts", fruit.getPath(),
                    "-ts", metal.getPath(), "-k", "2"});
        } finally {
            System.setOut(stdout);
        }
        String printed = out.toString();
        // The text from the centres heading up to the first class line should be the heading plus
        // one line per centre, three lines for k = 2.
        String centres = printed.substring(printed.indexOf("Cluster Centers:"), printed.indexOf("Class:"));
        assertEquals(3, centres.trim().split("\n").length);

        List<String> classes = new ArrayList<>();
        // Only a cluster holding both of a folder's two documents prints "Count: 2", so two
        // matches with different class numbers mean the folders split cleanly.
        Matcher m = Pattern.compile("Class: (\\d+) Count: 2").matcher(printed);
        while (m.find()) {
            classes.add(m.group(1));
        }
        assertEquals(printed, 2, classes.size());
        assertNotEquals(classes.get(0), classes.get(1));
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of occurrences, and two means both folders scored 100 percent.
        assertEquals(2, printed.split("Percentage: 100.0", -1).length - 1);
    }


    /**
     * Leaving out -tr must make JCommander's argument parsing fail.
     */
    @Test(expected = ParameterException.class)
    public void trainFolderIsRequired() {
        KMeansRunner.main(new String[]{"-k", "2"});
    }

}
