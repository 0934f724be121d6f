// Stand-in for the Smaato SOMA ad SDK, which no registry serves: it serves no ads.
package com.smaato.soma;

public class AdSettings {
    int publisherId;
    int adspaceId;
    AdDimension adDimension;

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public void setAdspaceId(int adspaceId) {
        this.adspaceId = adspaceId;
    }

    public void setAdDimension(AdDimension adDimension) {
        this.adDimension = adDimension;
    }
}
