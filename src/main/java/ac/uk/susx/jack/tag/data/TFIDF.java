package ac.uk.susx.jack.tag.data;

import org.apache.spark.ml.feature.HashingTF;

public class TFIDF extends AbstractDataReader {


    /**
     * Hashes the terms of inputCol into numFeatures buckets of term frequencies in outputCol.
     */
    public static HashingTF tf(String inputCol, String outputCol, int numFeatures){
        return new HashingTF().setInputCol(inputCol).setOutputCol(outputCol).setNumFeatures(numFeatures);
    }

}
