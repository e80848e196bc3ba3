/*
 * Exercises LDAClustering end to end on a four-document, four-term corpus. It numbers the
 * documents into id and vector pairs, trains a distributed two-topic model on them, saves it under
 * a temporary folder and loads it back.
 */
package ac.uk.susx.jack.tag.cluster;

import static org.junit.Assert.assertEquals;

import ac.uk.susx.jack.tag.context.Context;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.apache.spark.api.java.JavaPairRDD;
import org.apache.spark.mllib.clustering.DistributedLDAModel;
import org.apache.spark.mllib.linalg.Vector;
import org.apache.spark.mllib.linalg.Vectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import scala.Tuple2;

public class LDAClusteringTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();


    @Test
    public void indexesTrainsSavesAndLoads() {
        LDAClustering lda = new LDAClustering();
        List<Vector> docs = Arrays.asList(
                Vectors.dense(3, 2, 0, 0), Vectors.dense(2, 3, 0, 1),
                Vectors.dense(0, 0, 3, 2), Vectors.dense(0, 1, 2, 3));

        JavaPairRDD<Long, Vector> corpus = lda.indexDocuments(Context.context().parallelize(docs, 2));
        List<Tuple2<Long, Vector>> indexed = corpus.collect();
        // The ids must follow list position from zero, so indexDocuments has to keep input order
        // across both partitions.
        for (int i = 0; i < docs.size(); i++) {
            assertEquals(Long.valueOf(i), indexed.get(i)._1());
            assertEquals(docs.get(i), indexed.get(i)._2());
        }

        DistributedLDAModel model = lda.train(corpus, 2, 1.5, 1.5, 10);
        assertEquals(2, model.k());
        // vocabSize equals the length of each dense vector, which is four here.
        assertEquals(4, model.vocabSize());

        String path = new File(tmp.getRoot(), "model").getPath();
        model.save(Context.context().sc(), path);
        // Checking k and vocabulary size again shows that both survive the round trip through
        // disk.
        DistributedLDAModel loaded = lda.load(Context.context(), path);
        assertEquals(2, loaded.k());
        assertEquals(4, loaded.vocabSize());
    }

}
