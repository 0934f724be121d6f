// Stand-in for the Smaato SOMA ad SDK, which no registry serves: it serves no ads.
package com.smaato.soma;

public enum AdDimension {
    DEFAULT
}
