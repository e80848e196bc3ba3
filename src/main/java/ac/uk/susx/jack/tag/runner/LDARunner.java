/*
 * Trains an LDA topic model from a directory of .txt files. It tokenises each file, turns the
 * tokens into term-count vectors and fits the model. It prints log likelihood, perplexity and the
 * top terms per topic. It then averages the inferred topic distribution across all training
 * documents, per topic.
 */
package ac.uk.susx.jack.tag.runner;

import ac.uk.susx.jack.tag.cluster.LDAClustering;
import ac.uk.susx.jack.tag.data.TFIDF;

import com.beust.jcommander.internal.Maps;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.spark.api.java.JavaRDD;
import org.apache.spark.ml.clustering.LDAModel;
import org.apache.spark.ml.feature.CountVectorizer;
import org.apache.spark.ml.feature.CountVectorizerModel;
import org.apache.spark.mllib.linalg.Vector;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.Row;

public class LDARunner {


    /**
     * Arguments: trainDir k iterations alpha beta.
     */
    public static void main(String[] args) {
        CompositeModel<LDAModel> cm = train(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]),
                Double.parseDouble(args[3]), Double.parseDouble(args[4]));
        if (cm != null) {
            predict(cm.getModel(), cm.getData());
        }
    }


    public static CompositeModel<LDAModel> train(String trainDir, int k, int iters, double a, double b){
        File input = new File(trainDir);
        TFIDF tfidf = new TFIDF();
        LDAClustering lda = new LDAClustering();

        try {

            JavaRDD<Row> sData = tfidf.readData(input, "txt");

            DataFrame dft = tfidf.tokenise(
                    tfidf.basicDataFrame(sData, TFIDF.basicSchema()), "document", "text");

            // With minTF 2, a term must occur at least twice within a document to be counted in
            // that document's vector.
            CountVectorizer cv = new CountVectorizer().setMinTF(2).setInputCol("text").setOutputCol("features");

            CountVectorizerModel cvm = cv.fit(dft);

            DataFrame d = cvm.transform(dft);

            d.show(20);

            LDAModel model = lda.train(d, k, a, b, iters);

            System.out.println("log likelihood: " + model.logLikelihood(d));
            System.out.println("perplexity: " + model.logPerplexity(d));

            DataFrame topics = model.describeTopics(20);

            topics.show(false);

            model.transform(d);

            // The vectorised frame is returned with the model so predict can reuse it without
            // rebuilding the vocabulary.
            return new CompositeModel<>(d, model);

        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure, null is returned, and main skips prediction.
            return null;
        }

    }


    public static void predict(LDAModel model, DataFrame docs) {

        DataFrame df = model.transform(docs);

        List<Row> rows = df.collectAsList();

        // The transformed frame holds name, document, text and features, then the appended topic
        // distribution at index 4.
        int r = 4; // column where vector exists

        Map<Integer, Double> map = Maps.newHashMap();

        // The first row fixes the number of topics, so an empty frame makes rows.get(0) throw.
        Vector v = (Vector) rows.get(0).get(r);

        for (int j = 0; j < v.size(); j++) {
            map.put(j, 0.0);
        }

        for (Row row : rows) {

            Vector vec = (Vector) row.get(r);

            for (int i = 0; i < vec.size(); i++) {
                // Adds each document's probability for topic i into a running sum.
                map.put(i, map.get(i) + vec.toArray()[i]);
            }
        }

        for (int i : map.keySet()) {
            // Dividing by the document count gives the mean. For example, topic-0 probabilities
            // 0.2 and 0.6 average to 0.4.
            System.out.println("Topic: " + i + " Ave. Topic Dist: " + map.get(i) / rows.size());
            System.out.println();
        }

    }

}
