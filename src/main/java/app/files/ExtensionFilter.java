/*
 * Plain holder of a public extensions array, which stays null until assigned.
 */
package app.files;

/** The file extensions (with their dots) that a file list accepts. */
public class ExtensionFilter
{
    public String[] extensions;
}
