package unnamed;

/**
 * The header of a "mine" page; the pages here make none.
 */
public class HeaderView {
}
