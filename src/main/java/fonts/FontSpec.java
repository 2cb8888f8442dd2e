package fonts;

/**
 * Type of TextMeasurer's fontSpec field, which nothing sets yet.
 */
public final class FontSpec {
}
