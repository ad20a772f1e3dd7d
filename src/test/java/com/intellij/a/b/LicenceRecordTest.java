package com.intellij.a.b;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class LicenceRecordTest {

  /** The record's string table is emptied, so no licence record, not even the default one, can exist. */
  @Test
  void licenceRecordCannotInitialise() {
    assertThrows(LinkageError.class, () -> Class.forName("com.intellij.a.b.d"));
  }
}
