/*
 * JSON body of a backup progress report with counts of files and bytes; absent fields stay 0.
 */
package eu.storware.osserver.dto;

public class BackupTaskProgressRequest {

    public long files;
    public long bytes;
}
