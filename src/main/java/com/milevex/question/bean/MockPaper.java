package com.milevex.question.bean;

/**
 * Mock exam paper; the exam API sends it in the shape of an exam paper.
 */
public class MockPaper extends Paper {
}
