/*
 * Holds the map file and optional command file named on the command line, and reads them into
 * memory, reporting failures through the given ErrorHandler instead of throwing. The
 * AbstractOptions parser calls parseFlag, parseOption and setMapFilename as it meets arguments.
 * Afterwards readMapFile returns the map bytes and openCommandFile wraps the command file bytes in
 * a stream. Both readers return null on failure.
 */
package com.fenreren.linker.map;

import com.common.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

import toolkit.base.AbstractOptions;
import toolkit.base.report.ErrorHandler;

/**
 * Command line options of the map file interpretor.
 */
public class CommandLineOptions
    extends AbstractOptions
{
    public File mapFile;
    public File commandFile;

    @Override
    public boolean parseFlag(String arg)
    {
        // "-sanityCheck" is accepted so the parser takes it as known, but no field records it.
        if (arg.equals("-sanityCheck"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean parseOption(String key, String value)
    {
        if (key.equals("-commandFile"))
        {
            commandFile = new File(value);

            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void setMapFilename(String filename)
    {
        mapFile = new File(filename);
    }

    @Override
    public void printUsage(PrintStream out)
    {
        out.println(MapFileInterpretor.class.getName() +
            " [options] mapFilename");

        out.println("-commandFile file\n\tThe optional input command file. " +
            "By default the interpretor runs on standard input");
    }

    public byte[] readMapFile(ErrorHandler erh)
    {
        byte[] data;

        if (mapFile == null)
        {
            // Reported when setMapFilename was never called, that is, when no map filename was
            // given.
            erh.report(new MapError().missingMapFile());

            return null;
        }

        data = FileUtil.readFile(mapFile.getAbsolutePath());

        // A null read result is reported as code 2, with the absolute path as the message
        // argument.
        if (data == null)
        {
            erh.report(new MapError().fileNotFound(mapFile.getAbsolutePath()));

            return null;
        }

        return data;
    }

    public InputStream openCommandFile(ErrorHandler erh)
    {
        byte[] data;

        if (commandFile == null)
        {
            // No command file is not reported; the caller gets null, the same result as after a
            // failed read.
            return null;
        }

        data = FileUtil.readFile(commandFile.getAbsolutePath());

        if (data == null)
        {
            erh.report(new MapError().fileNotFound(commandFile.getAbsolutePath()));

            return null;
        }

        return new ByteArrayInputStream(data);
    }
}
