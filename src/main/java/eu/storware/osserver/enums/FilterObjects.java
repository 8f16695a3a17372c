package eu.storware.osserver.enums;

/**
 * Which children {@code getChildren} lists.
 */
public enum FilterObjects {
    ALL,
    FILES,
    DIRECTORIES
}
