// Builds one question's HTML for answer.html and viewPaper.html. A question is
// {id, tx, tg (stem), os: [{k, v}], ca (correct answer), ua (user answer), jx (explanation), qs};
// tx 7 and 8 hold their sub-questions in qs, and tx 8 gives them its options. Choosing an option
// calls chooseOption(id, k), a text answer calls inputAnswer(id, value); with reveal the answers
// are shown and nothing can be changed.
var txNames = ['单选题', '多选题', '是非题', '填空题', '名词解释', '简答题', '论述题', '共用题干题', '共用备选答案题'];

function questionHtml(question, number, questinAllCount, reveal) {
    var html = '<div class="type">' + txNames[question.tx] + '（' + number + '/' + questinAllCount + '）</div>';
    if (question.tx < 7) {
        return html + itemHtml(question, number, null, reveal);
    }
    html += '<div class="stem">' + (question.tg || '') + '</div>';
    for (var i = 0; i < question.qs.length; i++) {
        html += itemHtml(question.qs[i], number + i, question.os, reveal);
    }
    return html;
}

function itemHtml(question, number, options, reveal) {
    var html = '<div class="stem">' + number + '. ' + (question.tg || '') + '</div>';
    var tx = question.tx > 6 ? 0 : question.tx;
    var ua = question.ua || '';
    if (tx < 3) {
        var os = question.os && question.os.length > 0 ? question.os : options || [];
        for (var i = 0; i < os.length; i++) {
            html += '<label class="option"><input type="' + (tx == 1 ? 'checkbox' : 'radio') + '" name="q' + question.id + '"'
                + (ua.indexOf(os[i].k) >= 0 ? ' checked' : '')
                + (reveal ? ' disabled' : ' onclick="chooseOption(\'' + question.id + '\',\'' + os[i].k + '\')"')
                + '>' + os[i].k + '. ' + os[i].v + '</label>';
        }
    } else {
        html += '<textarea' + (reveal ? ' disabled' : ' onchange="inputAnswer(\'' + question.id + '\',this.value)"') + '>' + ua + '</textarea>';
    }
    if (reveal) {
        html += '<div class="answer">你的答案：' + (ua || '未作答') + '</div><div class="answer">正确答案：' + (question.ca || '') + '</div>';
        if (question.jx) {
            html += '<div class="answer">解析：' + question.jx + '</div>';
        }
    }
    return html;
}
