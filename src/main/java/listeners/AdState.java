package listeners;

/**
 * Type of PhoneLedLight's adState field, which nothing sets yet.
 */
public final class AdState {
}
