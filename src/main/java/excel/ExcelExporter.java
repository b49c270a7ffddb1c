package excel;

import java.io.File;

/**
 * Receives the file FileNameDialog chose for the export, with the sub directory it was made in.
 */
public interface ExcelExporter {
    void onFileSelected(File file, String subDirectory);
}
