package calculater.photo.lock.calculatorphotolock.locker.files;

import java.io.File;

/**
 * One entry of a folder listing: the file, whether the user selected it, whether it is a folder
 * with no visible entries, and how many visible entries the folder holds.
 */
public class File_Item {
  private File file;

  private boolean is_selected;

  private boolean is_empty_folder;

  private int no_of_files_in_folder;

  public File getFile() {
    return file;
  }

  public void setFile(File file) {
    this.file = file;
  }

  public boolean is_selected() {
    return is_selected;
  }

  public void set_selected(boolean is_selected) {
    this.is_selected = is_selected;
  }

  public boolean is_empty_folder() {
    return is_empty_folder;
  }

  public void set_empty_folder(boolean is_empty_folder) {
    this.is_empty_folder = is_empty_folder;
  }

  public int getNo_of_files_in_folder() {
    return no_of_files_in_folder;
  }

  public void setNo_of_files_in_folder(int no_of_files_in_folder) {
    this.no_of_files_in_folder = no_of_files_in_folder;
  }
}
