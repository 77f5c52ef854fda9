// Stands in for a mail server: each mail the Parse server sends (e.g. a password reset) is written
// as one JSON line to the outbox file given in the options.
const fs = require('fs');

module.exports = function (options) {
  return {
    sendMail({ to, subject, text }) {
      fs.appendFileSync(options.outbox, JSON.stringify({ date: new Date().toISOString(), to, subject, text }) + '\n');
      return Promise.resolve();
    },
  };
};
