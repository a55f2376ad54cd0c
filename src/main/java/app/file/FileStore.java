package app.file;

import java.io.File;
import java.io.FileNotFoundException;

import okio.Sink;
import okio.Source;

/**
 * File operations behind a replaceable implementation.
 */
public interface FileStore {

  /** The implementation used by default. */
  FileStore DEFAULT = new DefaultFileStore();

  /**
   * Declares FileNotFoundException, so every caller must catch or rethrow it when the path cannot
   * be opened.
   */
  Source open(File path) throws FileNotFoundException;

  void clearDirectory(File dir);

  boolean exists(File path);

  void move(File src, File dest);

  void delete(File path);

  long size(File path);

  Sink sink(File path);

  Sink source(File path);
}
