package eu.storware.osserver.dto;

/**
 * {@code outputFile} is relative to the storage folder.
 */
public class DumpAllStoredPathsRequest {

    public String outputFile;
}
