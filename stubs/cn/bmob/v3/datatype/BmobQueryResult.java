/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: the rows and count of an SQL query.
 */
package cn.bmob.v3.datatype;

import java.util.List;

public class BmobQueryResult<T> {
    /**
     * No getters here, unlike the SDK's getResults() and getCount().
     */
    private final List<T> results;
    private final int count;

    public BmobQueryResult(List<T> results, int count) {
        this.results = results;
        this.count = count;
    }
}
