/*
 * Reads every matching file in one directory into two-column rows of file name and full text. It
 * turns those rows into a Spark DataFrame with basicSchema and splits the text column into word
 * tokens. The intended order is readData, then basicDataFrame with basicSchema, then tokenise.
 */
package ac.uk.susx.jack.tag.data;

import ac.uk.susx.jack.tag.context.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.spark.api.java.JavaRDD;
import org.apache.spark.ml.feature.Tokenizer;
import org.apache.spark.sql.DataFrame;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.RowFactory;
import org.apache.spark.sql.types.DataTypes;
import org.apache.spark.sql.types.Metadata;
import org.apache.spark.sql.types.StructField;
import org.apache.spark.sql.types.StructType;

public abstract class AbstractDataReader {


    public JavaRDD<Row> readData(File inputPath, String... suffixes) throws IOException{

        List<Row> rows = new ArrayList<>();

        // The last argument is false, so subdirectories are not searched. Suffixes are extensions
        // without a dot, such as "txt" for a.txt.
        Iterator<File> files = FileUtils.iterateFiles(inputPath, suffixes, false);

        while (files.hasNext()) {
            File file = files.next();
            // Each file is read whole into memory on the driver before the list is distributed.
            String str = FileUtils.readFileToString(file, "UTF-8");
            // Field order must match basicSchema: name first, document second.
            rows.add(RowFactory.create(file.getName(), str));
        }


        return Context.context().parallelize(rows);
    }


    public static StructType basicSchema(){
        // Both columns are declared non-nullable, so rows with null values break that schema.
        return new StructType(new StructField[]{
                new StructField("name", DataTypes.StringType, false, Metadata.empty()),
                new StructField("document", DataTypes.StringType, false, Metadata.empty())
        });
    }


    public DataFrame basicDataFrame(JavaRDD<Row> rows, StructType schema){
        return Context.sqlContext().createDataFrame(rows, schema);
    }


    public DataFrame tokenise(DataFrame data, String inputCol, String outputCol){
        // Spark's Tokenizer lowercases the text and splits it on whitespace into an array column.
        Tokenizer tokenizer = new Tokenizer().setInputCol(inputCol).setOutputCol(outputCol);
        return tokenizer.transform(data);
    }

}
