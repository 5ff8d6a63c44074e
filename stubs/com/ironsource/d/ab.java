// Stand-in for the IronSource SDK's banner size, under its shrunk name: an ad network is not
// rebuilt here.
package com.ironsource.d;

public class ab {
    /** The standard banner, 320 x 50 dp. */
    public static final ab a = new ab(50);

    /** The height in dp. */
    final int height;

    private ab(int height) {
        this.height = height;
    }
}
