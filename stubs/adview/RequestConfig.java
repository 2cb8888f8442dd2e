// Stand-in for the ad SDK (outside code, not rebuilt here): the ad request configuration; -1 is unset.
package adview;

public final class RequestConfig {
    public int childDirectedTag = -1;
    public int underAgeTag = -1;
}
