/*
 * Runs k-means clustering from the command line. It reads the training .txt files and each test
 * directory, tokenises the text, and hashes the tokens into feature vectors. It then trains a
 * model on the training vectors and prints the cluster centres. Finally, for each test set it
 * prints how many documents fall in each cluster and the share of each.
 */
package ac.uk.susx.jack.tag.runner;

import ac.uk.susx.jack.tag.cluster.KMeansClustering;
import ac.uk.susx.jack.tag.data.TFIDF;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.Parameter;
import com.clearspring.analytics.util.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.spark.api.java.JavaRDD;
import org.apache.spark.ml.clustering.KMeansModel;
import org.apache.spark.ml.feature.HashingTF;
import org.apache.spark.mllib.linalg.Vector;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.Row;

public class KMeansRunner{

    /**
     * JCommander fills these fields from the command-line flags. Only --train is required.
     */
    public class Inputs{

        @Parameter(names = {"-ts", "--test"}, description = "Directories of test documents")
        private List<String> testDocs = Lists.newArrayList();

        @Parameter(names = {"-tr", "--train"}, description = "Training documents directory",required = true)
        private String trainDir = null;

        @Parameter(names = {"-k", "--centres"}, description = "Number of clusters centres")
        private int k = 3;

        @Parameter(names = {"-f", "--features"}, description = "Number of tfidf features to use")
        private int feats = 0;

    }

    public static void main(String[] args) {

        // Inputs is a non-static inner class, so it needs an enclosing runner instance. JCommander
        // parses args into it at construction.
        Inputs inputs = new KMeansRunner().new Inputs();
        new JCommander(inputs, args);

        String trainloc = inputs.trainDir;
        File[] testLoc = new File[inputs.testDocs.size()];
        for (int i = 0; i < testLoc.length; i++) {
            testLoc[i] = new File(inputs.testDocs.get(i));
        }
        int k = inputs.k;
        File input = new File(trainloc);
        TFIDF tfidf = new TFIDF();
        KMeansClustering kmeans = new KMeansClustering();

        try {
            List<DataFrame> testData = Lists.newArrayList();
            // After tokenising and hashing, rows hold name, document, tokens and features. Index 3
            // is therefore the features vector.
            int col = 3;
            JavaRDD<Row> sData = tfidf.readData(input, "txt");

            DataFrame dft = tfidf.tokenise(
                    tfidf.basicDataFrame(sData, TFIDF.basicSchema()), "document", "tokens");

            // The same HashingTF instance is applied to every test set, so test vectors share the
            // training feature space.
            HashingTF tf = TFIDF.tf("tokens", "features", 10000);
            DataFrame df = tf.transform(dft);

            for (File f : testLoc) {
                testData.add(tf.transform(tfidf.tokenise(tfidf.basicDataFrame(tfidf.readData(f, "txt"), TFIDF.basicSchema()), "document", "tokens")));
            }


            System.out.println(df.toString());
            KMeansModel model = kmeans.train(df, k);

            Vector[] centers = model.clusterCenters();
            System.out.println("Cluster Centers: ");
            for (Vector center : centers) {
                System.out.println(center);
            }

            for (DataFrame frame : testData) {
                // Each test frame is collected to the driver in full before prediction.
                predict(model, frame.collectAsList(), col);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each row's vector in column col to a cluster index and tallies the indices as string
     * keys. The HashMap key order is unsorted, so printed order is arbitrary. For example,
     * predictions 0, 0, 1 print counts 2 and 1, then percentages of about 66.67 and 33.33. An
     * empty list prints nothing.
     */
    public static void predict(KMeansModel model, List<Row> rows, int col){

        Map<String,Integer> map = Maps.newHashMap();
        for (Row row : rows) {

            int pred = model.predict((Vector)row.get(col));
            if(map.containsKey(String.valueOf(pred))){
                map.put(String.valueOf(pred), map.get(String.valueOf(pred))+1);
            }else{
                map.put(String.valueOf(pred), 1);
            }
        }
        // The total is summed first so the second loop can express each count as a share of all
        // rows.
        int total = 0;

        for (String s : map.keySet()) {
            System.out.println("Class: " + s + " " + "Count: " + map.get(s));
            total = total + map.get(s);
        }
        for (String s  : map.keySet()) {
            System.out.println("Class: " + s + " " + "Percentage: " + ((double)map.get(s)/total)*100);
        }
    }

}
