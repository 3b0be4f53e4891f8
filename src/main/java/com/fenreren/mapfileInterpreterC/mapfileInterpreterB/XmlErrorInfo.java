package com.fenreren.mapfileInterpreterC.mapfileInterpreterB;

public interface XmlErrorInfo {
}
