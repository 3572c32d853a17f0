/*
 * Network model with no members of its own; all its behaviour comes from BaseNetModel.
 */
package com.velsania.wangpan.model;

public class FindModel extends BaseNetModel {
}
