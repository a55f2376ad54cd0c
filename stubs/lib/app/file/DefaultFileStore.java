// Stand-in for okhttp's FileSystem.SYSTEM (an anonymous object of okhttp3.internal.io.FileSystem) as the app's FileStore: java.io.File and okio.
package app.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;

import okio.Okio;
import okio.Sink;
import okio.Source;

public final class DefaultFileStore implements FileStore {

  @Override
  public Source open(File path) throws FileNotFoundException {
    return Okio.source(path);
  }

  /** Deletes everything under dir, recursively; fails if dir isn't a readable directory. */
  @Override
  public void clearDirectory(File dir) {
    File[] files = dir.listFiles();
    if (files == null) {
      // Each failure in this file is wrapped in UncheckedIOException, unlike okhttp's
      // FileSystem.SYSTEM, whose deleteContents, delete, rename, sink and appendingSink throw a
      // checked IOException (FileNotFoundException for the sinks) instead.
      throw new UncheckedIOException(new IOException("not a readable directory: " + dir));
    }
    for (File file : files) {
      if (file.isDirectory()) {
        clearDirectory(file);
      }
      if (!file.delete()) {
        throw new UncheckedIOException(new IOException("failed to delete " + file));
      }
    }
  }

  @Override
  public boolean exists(File path) {
    return path.exists();
  }

  /** Replaces dest with src. */
  @Override
  public void move(File src, File dest) {
    delete(dest);
    if (!src.renameTo(dest)) {
      throw new UncheckedIOException(new IOException("failed to rename " + src + " to " + dest));
    }
  }

  /** A missing file is not an error. */
  @Override
  public void delete(File path) {
    if (!path.delete() && path.exists()) {
      throw new UncheckedIOException(new IOException("failed to delete " + path));
    }
  }

  @Override
  public long size(File path) {
    return path.length();
  }

  /** Truncates; creates missing parent directories. */
  @Override
  public Sink sink(File path) {
    try {
      try {
        return Okio.sink(path);
      } catch (FileNotFoundException e) {
        path.getParentFile().mkdirs();
        return Okio.sink(path);
      }
    } catch (FileNotFoundException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** Appends; creates missing parent directories. */
  @Override
  public Sink source(File path) {
    try {
      try {
        return Okio.appendingSink(path);
      } catch (FileNotFoundException e) {
        path.getParentFile().mkdirs();
        return Okio.appendingSink(path);
      }
    } catch (FileNotFoundException e) {
      throw new UncheckedIOException(e);
    }
  }
}
