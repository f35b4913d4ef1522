// Stand-in for the maker's hec.io.Identifier (not served by any registry): names a data object by
// path, with its file, name and description.
package hec.io;

import java.io.File;

public class Identifier {

    private String _path;
    private File _file;
    private String _name;
    private String _description;

    public Identifier() {
    }

    public Identifier(String path) {
        _path = path;
    }

    public String getPath() {
        return _path;
    }

    public File getFile() {
        return _file;
    }

    public void setFile(File file) {
        _file = file;
        if (file != null) {
            _path = file.getPath();
        }
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String description) {
        _description = description;
    }
}
