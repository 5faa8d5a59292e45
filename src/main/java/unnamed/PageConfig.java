package unnamed;

/**
 * The title bar settings of a "mine" page; the pages here set none.
 */
public class PageConfig {
}
