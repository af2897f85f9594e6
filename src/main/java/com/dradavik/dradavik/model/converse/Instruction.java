/*
 * Holds one instruction line whose text sits in either instruction or description, and produces
 * display text from it. getInstruction picks a source by priority and strips HTML markup only when
 * a type flag marks the chosen text as HTML. spannedInstruction keeps the markup as styled text
 * and prefixes it with the order number.
 */
package com.dradavik.dradavik.model.converse;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Instruction implements Serializable {
    private String instruction;
    private String description;
    private String type;
    private int order;

    @Expose
    @SerializedName("instruction_type")
    private String instructionType;

    public String getInstruction() {
        String inst;
        // The HTML branches assign inst and fall through to the fromHtml call below, whereas the
        // plain branches return the raw text unchanged. An instruction flagged by instructionType
        // wins over a description flagged by type.
        if (instructionType != null && instructionType.equals("INSTRUCTION_TYPE_HTML") && instruction != null && !instruction.isEmpty()) {
            inst =  instruction;
        } else if (type != null && type.equals("INSTRUCTION_TYPE_HTML") && description != null && !description.isEmpty()) {
            inst =  description;
        } else if (instruction != null && !instruction.isEmpty()) {
            inst = instruction;
            return inst;
        } else if (description != null && !description.isEmpty()) {
            inst = description;
            return inst;
        } else {
            return "";
        }

        return Html.fromHtml(inst).toString();
    }

    public String getInstructionType() {
        return instructionType;
    }

    public int getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setInstructionType(String instructionType) {
        this.instructionType = instructionType;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Spanned spannedInstruction(){

        if (instruction != null && !instruction.isEmpty()) {
            // Parses markup whatever instructionType holds, so order 3 with instruction
            // <b>Listen</b> yields the text 3. Listen in bold.
            return Html.fromHtml(order+". "+instruction);
        } else if (description != null && !description.isEmpty()) {
            return Html.fromHtml(order+". "+description);
        } else {
            return Html.fromHtml("");
        }

    }

    @Override
    public String toString() {
        return "Instruction{" +
                "instruction='" + instruction + '\'' +
                '}';
    }
}
