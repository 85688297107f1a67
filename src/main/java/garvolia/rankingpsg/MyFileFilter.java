/*
 * Filters a Swing file chooser by extension. Folders always pass, so the user can keep browsing. A
 * file passes when its lowercased name ends in a dot plus one of the given extensions.
 */
package garvolia.rankingpsg;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class MyFileFilter extends FileFilter {
    private String[] extensions;
    public String description;

    public MyFileFilter(String[] extensions, String description) {
        this.extensions = extensions;
        this.description = description;
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) return true;
        String name = f.getName().toLowerCase();
        // Both sides are lowercased, so "CSV" matches "data.csv". An empty extensions array lets
        // only folders through.
        for (String ext : extensions)
            if (name.endsWith("." + ext.toLowerCase())) return true;
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
