package com.talrilor.model;

import java.io.Serializable;

/**
 * An FDE parameter row held in FDEHeaderModel's child lists, which are written with Java
 * serialization.
 */
public class TalrilorFDEModel implements Serializable {
}
