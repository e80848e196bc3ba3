package ac.uk.susx.jack.tag.runner;

import org.apache.spark.sql.DataFrame;

/**
 * A fitted model with the frame it was fitted on.
 */
public class CompositeModel<T> {

    private final DataFrame data;

    private final T model;


    public CompositeModel(DataFrame data, T model) {
        this.data = data;
        this.model = model;
    }


    public DataFrame getData() {
        return data;
    }


    public T getModel() {
        return model;
    }

}
