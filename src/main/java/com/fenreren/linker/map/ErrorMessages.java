/*
 * Builds the message table that MapError.getErrorMessages returns, indexed by the codes MapError
 * sets (1 to 9), so slot 0 stays null. Each \0 marks where the single argument MapError supplies
 * goes.
 */
package com.fenreren.linker.map;

public class ErrorMessages implements MapErrorCodes
{
    public static String[] messages;

	static
    {
        // The local alias assigns the static field and lets the lines below fill it.
        String[] messages = ErrorMessages.messages = new String[10];

        messages[1] = "No provided map file.";

        messages[2] = "The file \\0 could not be loaded.";

        messages[3] = "The map file is invalid.";

        messages[4] = "Internal map file interpretor error. Please contact " +
                "your vendor.";

        messages[5] = "Bad number of arguments. Expected at least \\0.";

        messages[6] = "Graph \\0 already exists.";

        messages[7] = "Unknown graph named \\0.";

        messages[8] = "Bad number of arguments. Expected \\0.";

        messages[9] = "Invalid argument \\0.";
    }
}
