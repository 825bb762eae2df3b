// Stand-in for the Facebook SDK type holding the Graph batch callback.
package com.facebook;

public class ad {

    /** Called once every request of a batch has been answered (the batch parameter is not passed). */
    public interface a {
        void a();
    }
}
