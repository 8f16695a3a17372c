package eu.storware.osserver.enums;

/**
 * The type of a stored entry.
 */
public enum EntryType {
    FILE,
    DIRECTORY
}
