package ac.uk.susx.jack.tag.cluster;

import java.io.Serializable;

/**
 * Serializable because anonymous Spark functions in subclasses carry the enclosing instance
 * into Spark's tasks.
 */
public abstract class AbstractClustering implements Serializable {

    private final String name;


    public AbstractClustering(String name) {
        this.name = name;
    }

}
