// Stand-in for the ad SDK (outside code, not rebuilt here): a request configuration sent to its service.
package adsinit;

import adview.RequestConfig;

public final class RequestConfigParcel {
    public final int childDirectedTag, underAgeTag;

    public RequestConfigParcel(RequestConfig config) {
        childDirectedTag = config.childDirectedTag;
        underAgeTag = config.underAgeTag;
    }
}
