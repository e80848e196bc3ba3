/*
 * Trains topic models with Spark's LDA in two ways: an RDD path that turns a vector collection
 * into id-keyed documents and fits them with the EM optimizer, and a DataFrame path that fits the
 * pipeline LDA estimator. For the RDD path, indexDocuments must run first because that train
 * overload takes id-vector pairs. Models from the EM path can be reloaded with load.
 */
package ac.uk.susx.jack.tag.cluster;

import org.apache.spark.api.java.JavaPairRDD;
import org.apache.spark.api.java.JavaRDD;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.api.java.function.Function;
import org.apache.spark.ml.clustering.LDAModel;
import org.apache.spark.mllib.clustering.DistributedLDAModel;
import org.apache.spark.mllib.clustering.EMLDAOptimizer;
import org.apache.spark.mllib.clustering.LDA;
import org.apache.spark.mllib.linalg.Vector;
import org.apache.spark.sql.DataFrame;

import scala.Tuple2;

public class LDAClustering extends AbstractClustering {


    public LDAClustering() {
        super("LDA Clustering");
    }


    public JavaPairRDD<Long, Vector> indexDocuments(JavaRDD<Vector> data) {

        JavaPairRDD<Long, Vector> corpus =
                JavaPairRDD.fromJavaRDD(data.zipWithIndex().map(
                        new Function<Tuple2<Vector, Long>, Tuple2<Long, Vector>>() {
                            public Tuple2<Long, Vector> call(Tuple2<Vector, Long> doc_id) {
                                // zipWithIndex yields (vector, position) pairs. Swapping them
                                // gives the (id, vector) shape the RDD LDA needs, so the third
                                // document becomes (2, vector).
                                return doc_id.swap();
                            }
                        }
                ));

        // LDA passes over the corpus on every iteration, so caching avoids recomputing the zip and
        // index each time.
        corpus.cache();

        return corpus;
    }


    public DistributedLDAModel train(JavaPairRDD<Long, Vector> corpus, int k, double alpha, double beta, int iters) {

        // The cast holds because the EM optimizer produces a distributed model. Checkpointing
        // every 100 iterations only takes effect when the Spark context has a checkpoint
        // directory.
        return (DistributedLDAModel) new LDA()
                .setK(k)
                .setAlpha(alpha)
                .setBeta(beta)
                .setMaxIterations(iters)
                .setCheckpointInterval(100).setOptimizer(new EMLDAOptimizer())
                .run(corpus);
    }


    public LDAModel train(DataFrame data, int k, double alpha, double beta, int iters){
        // Alpha maps to document concentration and beta to topic concentration. The estimator's
        // default online optimizer is used here, not EM.
        org.apache.spark.ml.clustering.LDA lda = new org.apache.spark.ml.clustering.LDA().setK(k).setDocConcentration
                (alpha).setTopicConcentration(beta).setMaxIter(iters).setCheckpointInterval(100);

        return lda.fit(data);
    }


    public DistributedLDAModel load(JavaSparkContext context, String modelPath) {
        return DistributedLDAModel.load(context.sc(), modelPath);
    }

}
