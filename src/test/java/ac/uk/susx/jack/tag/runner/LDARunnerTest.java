/*
 * Runs LDARunner's main with positional arguments on six documents in two vocabulary groups. It
 * then checks the printed report: one average topic-distribution line for each of the two topics,
 * and values that sum to one.
 */
package ac.uk.susx.jack.tag.runner;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LDARunnerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();


    @Test
    public void printsTwoTopicMeansThatAddUpToOne() throws Exception {
        File train = tmp.newFolder("train");
        String[] docs = {"apple banana cherry", "banana cherry grape", "apple grape cherry",
                "iron copper zinc", "copper zinc tin", "iron tin zinc"};
        for (int i = 0; i < docs.length; i++) {
            FileUtils.writeStringToFile(new File(train, i + ".txt"), docs[i] + " " + docs[i]);
        }

        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            LDARunner.main(new String[]{train.getPath(), "2", "20", "0.5", "0.5"});
        } finally {
            System.setOut(stdout);
        }
        String printed = out.toString();

        // \S+ captures the value up to the next whitespace, so any number format
        // Double.parseDouble accepts will match.
        Matcher m = Pattern.compile("Topic: (\\d+) Ave. Topic Dist: (\\S+)").matcher(printed);
        int topics = 0;
        double sum = 0;
        while (m.find()) {
            topics++;
            sum += Double.parseDouble(m.group(2));
        }
        // The whole printed output is the failure message, so a mismatch shows what main wrote.
        assertEquals(printed, 2, topics);
        // Each document's topic distribution sums to one, so the averages across topics must too,
        // within 1e-6 for rounding.
        assertEquals(1.0, sum, 1e-6);
    }

}
