/*
 * Checks the merge of a child config into a template: in the written file, the child's addpath and
 * argument lines must take the place of the template's $ADDPATH and $ARGUMENT lines, and the path
 * must appear only once.
 */
package com.ixnebex.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** AppConfig's main: a child config merged into a template, written out. */
class AppConfigTest {

    @TempDir
    File dir;

    @Test
    void mergedOutputWritesEachAddpathOnceAndTheArguments() throws Exception {
        File child = new File(dir, "child.config");
        Files.write(child.toPath(), List.of("addpath /opt/a.jar", "argument -fast"));
        File template = new File(dir, "template.config");
        Files.write(template.toPath(), List.of("mainclass demo.Main", "addpath $ADDPATH", "argument $ARGUMENT"));
        File out = new File(dir, "out.config");

        AppConfig read = new AppConfig(child);
        read.readAppConfig(null);
        AppConfig merged = new AppConfig(template);
        merged.combineConfigFile(read);
        merged.writeConfigFile(out);

        List<String> lines = Files.readAllLines(out.toPath());
        // Exactly one addpath line ends in a.jar, so the child's path is neither lost nor written
        // twice.
        assertEquals(1, lines.stream().filter(l -> l.startsWith("addpath ") && l.endsWith("a.jar")).count());
        // Only one argument line remains, so the template's $ARGUMENT line itself is not carried
        // over.
        assertEquals(List.of("argument -fast"), lines.stream().filter(l -> l.startsWith("argument ")).toList());
    }
}
