// Stand-in for the IronSource SDK's error, under its shrunk name: an ad network is not rebuilt
// here.
package com.ironsource.d.f;

public class c {
    private final int code;
    private final String message;

    public c(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "error " + code + ": " + message;
    }
}
