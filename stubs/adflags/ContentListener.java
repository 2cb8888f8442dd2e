// Stand-in for the ad SDK (outside code, not rebuilt here): the listener for its served content.
package adflags;

public final class ContentListener {
}
