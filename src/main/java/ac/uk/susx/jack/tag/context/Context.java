package ac.uk.susx.jack.tag.context;

import org.apache.spark.SparkConf;
import org.apache.spark.api.java.JavaSparkContext;
import org.apache.spark.sql.SQLContext;

/**
 * The program's one JavaSparkContext and the one SQLContext over it, each made on first use.
 * Spark runs in local mode on all cores unless spark.master is given.
 */
public class Context {

    private static JavaSparkContext context;

    private static SQLContext sqlContext;


    public static synchronized JavaSparkContext context(){
        if (context == null) {
            SparkConf conf = new SparkConf().setAppName("tag").setIfMissing("spark.master", "local[*]");
            context = new JavaSparkContext(conf);
        }
        return context;
    }


    public static synchronized SQLContext sqlContext(){
        if (sqlContext == null) {
            sqlContext = new SQLContext(context());
        }
        return sqlContext;
    }

}
