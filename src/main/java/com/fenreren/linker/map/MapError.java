/*
 * Describes one map interpreter failure in builder style. The caller constructs it, optionally
 * with the Node where it occurred, then calls exactly one code method. That method sets code, and
 * where the message has a \0, a one-element arguments array. It returns this, so the error can be
 * passed straight to ErrorHandler.report, as CommandLineOptions does.
 */
package com.fenreren.linker.map;

import com.fenreren.parsing.nodes.Node;

import toolkit.base.report.AbstractError;

/**
 * An error of the map file interpretor. The error code indexes
 * {@link ErrorMessages#messages}.
 */
public class MapError
    extends AbstractError
    implements MapErrorCodes
{
    public Node location;

    public MapError ()
    {}

    public MapError (Node location)
    {
        this.location = location;
    }

    @Override
    public int getLine ()
    {
        // The line is the location node's start offset, or -1 when the error was built without a
        // node.
        return (location == null) ? -1 : location.startOffset;
    }

    @Override
    public int getColumn ()
    {
        // The column is the node's end offset, again -1 without a node.
        return (location == null) ? -1 : location.endOffset;
    }

    @Override
    public String[] getErrorMessages()
    {
        return ErrorMessages.messages;
    }

    public MapError missingMapFile()
    {
        code = 1;

        return this;
    }

    public MapError fileNotFound(String path)
    {
        code = 2;

        // The path becomes the single argument of message 2, "The file \0 could not be loaded."
        arguments = new char[][] { path.toCharArray() };

        return this;
    }

    public MapError invalidMapFile()
    {
        code = 3;

        return this;
    }

    public MapError internalError()
    {
        code = 4;

        return this;
    }

    public MapError invalidArgument(int argumentIndex)
    {
        code = 9;

        // The index is rendered in decimal, so invalidArgument(3) yields the argument text "3".
        arguments = new char[][] {
            Integer.toString(argumentIndex).toCharArray() };

        return this;
    }

    public MapError badArgCountAtLeast(int requiredArgCount)
    {
        code = 5;

        arguments = new char[][] {
            Integer.toString(requiredArgCount).toCharArray() };

        return this;
    }

    @Override
    public String getDescription()
    {
        return "MAP ERROR";
    }

    public MapError duplicateGraph(String graphName)
    {
        code = 6;

        arguments = new char[][] { graphName.toCharArray() };

        return this;
    }

    public MapError unknownGraph(String graphName)
    {
        code = 7;

        arguments = new char[][] { graphName.toCharArray() };

        return this;
    }

    public MapError badArgCount(int requiredArgCount)
    {
        code = 8;

        arguments = new char[][] {
            Integer.toString(requiredArgCount).toCharArray() };

        return this;
    }
}
