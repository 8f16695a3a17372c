package eu.storware.osserver.dto;

import eu.storware.osserver.enums.EntryType;

/**
 * A stored entry of a protected object; {@code modified} is in epoch milliseconds.
 */
public class EntryResponse {

    public String path;
    public EntryType type;
    public long size;
    public long modified;

    public EntryResponse() {
    }

    public EntryResponse(String path, EntryType type, long size, long modified) {
        this.path = path;
        this.type = type;
        this.size = size;
        this.modified = modified;
    }
}
