/*
 * Fits Spark ML k-means models on a frame's "features" column, using the requested number of
 * centres and the library's defaults for every other setting.
 */
package ac.uk.susx.jack.tag.cluster;

import org.apache.spark.ml.clustering.KMeans;
import org.apache.spark.ml.clustering.KMeansModel;
import org.apache.spark.sql.DataFrame;

public class KMeansClustering extends AbstractClustering {


    public KMeansClustering() {
        super("KMeans Clustering");
    }


    /**
     * Fits k centres on the frame's "features" column.
     */
    public KMeansModel train(DataFrame data, int k){
        return new KMeans().setK(k).setFeaturesCol("features").fit(data);
    }

}
